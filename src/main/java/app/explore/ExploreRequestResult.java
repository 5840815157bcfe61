package app.explore;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

/** The vintages an explore request found, tagged with the id of the request that asked. */
public class ExploreRequestResult {
    public ArrayList<Vintage> vintages;
    public Long requestId;
}
