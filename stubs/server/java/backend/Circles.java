// Part of the back-end stand-in: groups' space, the square and dynamics (J36–J47).
package backend;

class Circles {
    static void register(BackendServer server) {
    }
}
