package app.chat;

import gd.l_2;

import hd.m_2;
import hd.n_2;

final class NonEmptyPhotoFilter extends n_2 implements l_2 {
    public static final NonEmptyPhotoFilter INSTANCE = new NonEmptyPhotoFilter();

    NonEmptyPhotoFilter() {
        super(1);
    }

    /**
     * Returns true only for a string of length one or more, so "" is dropped.
     */
    public final Boolean filter(String response) {
        m_2.f(response, "response");
        return response.length() > 0;
    }

    @Override
    public Object invoke(Object object0) {
        return filter((String)object0);
    }
}
