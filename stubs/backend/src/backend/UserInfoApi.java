package backend;

/** Stand-in server: user info: uploads, ID-card info, bank cards (issue 4). */
class UserInfoApi {
    static void register(Backend b) {
    }
}
