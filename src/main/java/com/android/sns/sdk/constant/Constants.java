package com.android.sns.sdk.constant;

/**
 * The game's publishing data, which this source does not hold: plain placeholders.
 */
public class Constants {
    public static final String COMPANY_NAME = "Company";
    public static final String COPYRIGHT = "Copyright holder";
    public static final String REGISTRATION = "Registration no.";
    public static final String PUBLISHER = "Publisher";
    public static final String APPROVE = "Approval no.";
    public static final String PUBLICATION = "Publication no.";
    public static final String LOGO_URL = "https://example.com/logo.png";
}
