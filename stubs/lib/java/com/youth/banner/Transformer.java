/* Stand-in for Banner 1.4 com.youth.banner.Transformer: page-change animations (the stand-in only swaps images). */
package com.youth.banner;

public class Transformer {
    public static final Class<?> Default = Transformer.class;
}
