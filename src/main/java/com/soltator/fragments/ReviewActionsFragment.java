package com.soltator.fragments;

import app.ui.ReviewActionsHiltBase;

/**
 * Review actions under a review; the screen lives in ReviewActionsFragment2, injection in ReviewActionsHiltBase.
 */
public class ReviewActionsFragment extends ReviewActionsHiltBase {
}
