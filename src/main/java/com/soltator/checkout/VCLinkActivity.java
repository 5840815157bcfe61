package com.soltator.checkout;

import app.checkout.flow.VCLinkComponentActivity;

/**
 * The vintage link screen; the body is VintageLinkActivity, injected by VCLinkComponentActivity.
 */
public class VCLinkActivity extends VCLinkComponentActivity {
}
