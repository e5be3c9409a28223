package backend;

/** Stand-in server: adverts, product lists and detail, orders (issue 5). */
class ProductApi {
    static void register(Backend b) {
    }
}
