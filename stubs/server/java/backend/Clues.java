// Part of the back-end stand-in: clues and the help hall (J28–J35).
package backend;

class Clues {
    static void register(BackendServer server) {
    }
}
