/*
 * Requests a profile screen can make: a video list load and a profile info load.
 */
package com.garlavio.p2p.live.audience.userPage;

public interface AudiencePagePresenter {

        void getTaVideo();

        void getUserInfo();

}
