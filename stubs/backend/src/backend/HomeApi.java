package backend;

/** Stand-in server: loan home: bills, approvals, requests (issue 7). */
class HomeApi {
    static void register(Backend b) {
    }
}
