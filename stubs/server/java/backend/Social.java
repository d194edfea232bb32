// Part of the back-end stand-in: friends, groups and task messages (J66–J79).
package backend;

class Social {
    static void register(BackendServer server) {
    }
}
