/*
 * Plain holder for three country strings and a sort key, with no logic beyond getters and setters.
 */
package com.lanmenex.smartlife.bean;

public class CountryCodeBean extends BaseBean {
    private String compactCountry;
    private String countryCode;
    private String displayCountry;

    private String mSortLetters;  //显示数据拼音的首字母

    public String getCompactCountry() {
        return compactCountry;
    }

    public void setCompactCountry(String compactCountry) {
        this.compactCountry = compactCountry;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDisplayCountry() {
        return displayCountry;
    }

    public void setDisplayCountry(String displayCountry) {
        this.displayCountry = displayCountry;
    }

    /**
     * The getter and setter drop the m prefix of the field. Nothing here fills the sort letters,
     * so they stay null until setSortLetters is called.
     */
    public String getSortLetters() {
        return mSortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.mSortLetters = sortLetters;
    }
}
