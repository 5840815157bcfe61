package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.t0_2;

/**
 * Saved-state provider where a selects the source: 0 takes the activity's bundle and any other
 * value takes t0_2's.
 */
public final class c_2 implements j4.b_2.b_3 {
	public final int a;
	public final Object b;

	public c_2(Object target, int i) {
		this.a = i;
		this.b = target;
	}

	@Override
	public final Bundle b() {
		switch (this.a) {
			case 0:
				return ComponentActivity.z2((ComponentActivity) this.b);
			default:
				return t0_2.a((t0_2) this.b);
		}
	}
}
