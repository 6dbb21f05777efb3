package shopserver;

/**
 * Adds to the stand-in server's state what its seeds lack.
 */
public class Seed {
    /**
     * A new person, as one who signed up elsewhere.
     */
    public static LiveApi.Person person(ShopServer server, String nickname) {
        synchronized (server.live) {
            // With three people held, the new id is 1003; the lock keeps two calls from taking the
            // same id.
            int id = 1000 + server.live.people.size();
            LiveApi.Person person = new LiveApi.Person(id, null, nickname, ShopApi.IMG + "people/" + id + ".png");
            server.live.people.put(id, person);
            return person;
        }
    }
}
