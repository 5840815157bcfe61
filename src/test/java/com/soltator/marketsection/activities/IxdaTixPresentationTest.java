package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.jsonModels.IxdaTix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.session.TestBackend;

import soltator.web.app.R;

/** Job T3: the club's "how it works" pages show its selling points; the last one leads on to the preview. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixPresentationTest {

    @Test
    public void thePagesShowAndTheLastLeadsToThePreview() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        IxdaTix club = new IxdaTix();
        club.id = 61L;
        club.options = new ArrayList<>();
        Intent intent = new Intent().putExtra("wine_club_id", 61L).putExtra("wine_club", club);
        IxdaTixPresentationActivity screen = Robolectric.buildActivity(IxdaTixPresentationActivity.class, intent).setup().get();

        RecyclerView pages = screen.findViewById(R.id.presentation);
        assertEquals(3, pages.getAdapter().getItemCount());
        TextView first = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selling_point);
        assertEquals(screen.getString(R.string.wine_club_set_your_price), first.getText().toString());
        pages.scrollToPosition(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        IxdaTixPresentationActivity noClub = Robolectric.buildActivity(IxdaTixPresentationActivity.class, new Intent()).setup().get();
        assertTrue(noClub.isFinishing());
    }
}
