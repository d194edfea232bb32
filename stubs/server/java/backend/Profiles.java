// Part of the back-end stand-in: profile, points, gold beans, ranks and settings (J04–J12).
package backend;

class Profiles {
    static void register(BackendServer server) {
    }
}
