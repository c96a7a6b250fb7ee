package app.support;

/** circleindicator's white_radius drawable, as IndicatorStyle's default indicator. */
public final class DimenResources {
    public static final int white_radius = me.relex.circleindicator.R.drawable.white_radius;
}
