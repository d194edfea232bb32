// Part of the back-end stand-in: the home and discover hubs: special tasks, check-ins, city-service questions (J13–J19).
package backend;

class Hubs {
    static void register(BackendServer server) {
    }
}
