package app.data;

/**
 * Data helper slot of the wine list screens; the lists read their data through the DAOs, so it
 * carries no members.
 */
public class DataHelper {
}
