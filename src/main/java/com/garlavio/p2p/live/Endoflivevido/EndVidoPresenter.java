/*
 * Requests the end-of-live screen makes: fetch closed video details, share to a numbered target.
 */
package com.garlavio.p2p.live.Endoflivevido;

public interface EndVidoPresenter {
    void videoclose(String vilid);
    void share(String vilid ,int type);

}
