package backend;

/** Stand-in server: account: members, login, codes, passwords, open (issue 3). */
class AccountApi {
    static void register(Backend b) {
    }
}
