// Part of the back-end stand-in: attendance punch, patrol and the fire classroom (J27, J55–J57).
package backend;

class Places {
    static void register(BackendServer server) {
    }
}
