// Stand-in for the help-center library that the app's support helpers open (yp.ActivityHelper,
// app.support.ActivityHelper, common.TextRecognitionClient; the tree does not name the library):
// its screen, showing what the support site answers for a path. The site's address is the setting
// "soltator.support.url" (default https://support.wineapp.example), which a run points at the
// backend stand-in.
package helpcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the help center: the site answers a path with {"title", "body"} (an article), or
 * with {"title", "sections": [{"id", "title"}]} or {"title", "articles": [{"id", "title"}]}, whose
 * rows open that section's articles or that article. A page the site doesn't have shows its error.
 */
public class HelpCenterActivity extends Activity {
    public static final String URL_PROPERTY = "soltator.support.url";
    // The FAQ: the help center's sections
    public static final String FAQ = "hc/sections";

    private TextView titleView;
    private TextView bodyView;
    private ListView rowsView;

    public static void show(Context from, String path) {
        from.startActivity(new Intent(from, HelpCenterActivity.class).putExtra("path", path));
    }

    public static String sectionArticles(String sectionId) {
        return "hc/sections/" + Uri.encode(sectionId) + "/articles";
    }

    public static String article(long articleId) {
        return "hc/articles/" + articleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        page.setPadding(padding, padding, padding, padding);
        titleView = new TextView(this);
        titleView.setTextSize(22);
        bodyView = new TextView(this);
        bodyView.setTextSize(16);
        rowsView = new ListView(this);
        page.addView(titleView);
        page.addView(bodyView);
        page.addView(rowsView);
        setContentView(page);
        String path = getIntent().getStringExtra("path");
        new Thread(() -> {
            String answer;
            int status;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(site() + "/" + path).openConnection();
                status = connection.getResponseCode();
                answer = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            } catch (Exception e) {
                status = -1;
                answer = e.toString();
            }
            int code = status;
            String text = answer;
            runOnUiThread(() -> showAnswer(code, text));
        }).start();
    }

    private static String site() {
        String url = System.getProperty(URL_PROPERTY, "https://support.wineapp.example").trim();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private void showAnswer(int status, String answer) {
        try {
            if (status < 200 || status >= 300) {
                throw new java.io.IOException("The support site answered " + status + ": " + answer);
            }
            JSONObject page = new JSONObject(answer);
            titleView.setText(page.optString("title"));
            setTitle(page.optString("title"));
            bodyView.setText(page.optString("body"));
            boolean sections = page.has("sections");
            JSONArray rows = sections ? page.getJSONArray("sections") : page.optJSONArray("articles");
            List<String> titles = new ArrayList<>();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                titles.add(rows.getJSONObject(i).getString("title"));
            }
            rowsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
            rowsView.setOnItemClickListener((list, row, position, id) -> {
                String rowId = rows.optJSONObject(position).optString("id");
                show(this, sections ? sectionArticles(rowId) : article(Long.parseLong(rowId)));
            });
        } catch (Exception e) {
            titleView.setText("This help page can't be shown");
            bodyView.setText(e.getMessage());
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
