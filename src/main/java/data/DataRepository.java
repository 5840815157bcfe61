package data;

/** The data source a screen holds; the screens read nothing from it yet. */
public class DataRepository {
}
