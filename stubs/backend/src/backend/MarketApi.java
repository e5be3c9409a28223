package backend;

/** Stand-in server: loan market, dictionaries, member info (issue 6). */
class MarketApi {
    static void register(Backend b) {
    }
}
