package sunw.server.db;

/*
 * Class to throw an exception when Version mismatch occurs
 */
class DBVersionMismatchException extends Exception {
}
