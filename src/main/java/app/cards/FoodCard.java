package app.cards;

import app.base.ActivityHost;
import sections.FoodSection;

/** The style page's card of the foods that go with the style; empty until show() with foods. */
public class FoodCard extends FoodSection {
    public FoodCard(ActivityHost host) {
        super(host);
    }

    public void show() {
        update();
    }
}
