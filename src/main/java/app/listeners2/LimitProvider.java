/*
 * Fixed limit for a review section: type 0 yields 13, and every other type yields 6.
 */
package app.listeners2;

import app.review.ReviewSection;

public final class LimitProvider implements ReviewSection.LimitSource {

    public final int type;

    public LimitProvider(int i) {
        this.type = i;
    }

    @Override
    public final int getLimit() {
        switch (this.type) {
            case 0:
                return 13;
            default:
                return 6;
        }
    }
}
