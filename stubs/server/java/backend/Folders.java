// Part of the back-end stand-in: lanbao folders, data dashboards, the organisation and contacts book (J58–J65).
package backend;

class Folders {
    static void register(BackendServer server) {
    }
}
