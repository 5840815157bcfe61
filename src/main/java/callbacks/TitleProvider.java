package callbacks;

/** Gives the title of the selected social network, or "" when none is selected. */
public interface TitleProvider {
    String getNetworkTitle();
}
