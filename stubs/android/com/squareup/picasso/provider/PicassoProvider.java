/*
 * Stand-in for com.squareup.picasso.provider.PicassoProvider, which no served Picasso has. It hands
 * on to Picasso 2.8's Picasso.get(), whose context comes from Picasso's own content provider
 * (declared in the manifest).
 */
package com.squareup.picasso.provider;

import com.squareup.picasso.Picasso;

public final class PicassoProvider {

    private PicassoProvider() {
    }

    public static Picasso get() {
        return Picasso.get();
    }
}
