// Part of the back-end stand-in: news, publicity, payroll and information pages (J20–J26).
package backend;

class News {
    static void register(BackendServer server) {
    }
}
