// Part of the back-end stand-in: work reports, reviews, scoring and the task board (J48–J54).
package backend;

class Work {
    static void register(BackendServer server) {
    }
}
