/*
 * Holds sign-up input as eight strings: industry, first and last name, email, password and its
 * confirmation, business member type and company size. All eight are taken by the constructor.
 * Seven have setters, while companySize can only be set there. Nothing is checked, trimmed or
 * compared here.
 */
package com.velteza.alvevik.ws.request;

public class RegistrationRequestData implements AbstractRequestData {

    private static final long serialVersionUID = -743198170505238487L;

    private String industry;
    private String strFirstName;
    private String strLastName;
    private String strEmail;
    private String strPass;
    private String strPassConf;
    private String businessMemberType;
    private String companySize;

    /**
     * Every parameter is a String, so the compiler cannot catch swapped arguments; callers must
     * keep this exact order, with the password before its confirmation and business type before
     * company size.
     */
    public RegistrationRequestData(String industry, String strFirstName, String strLastName, String strEmail, String strPass, String strPassConf, String businessMemberType, String companySize) {
        this.industry = industry;
        this.strFirstName = strFirstName;
        this.strLastName = strLastName;
        this.strEmail = strEmail;
        this.strPass = strPass;
        this.strPassConf = strPassConf;
        this.businessMemberType = businessMemberType;
        this.companySize = companySize;
    }

    public String getBusinessMemberType() {
        return businessMemberType;
    }

    public String getCompanySize() {
        return companySize;
    }

    public String getIndustry() {
        return industry;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public String getStrFirstName() {
        return strFirstName;
    }

    public String getStrLastName() {
        return strLastName;
    }

    public String getStrPass() {
        return strPass;
    }

    public String getStrPassConf() {
        return strPassConf;
    }

    public void setBusinessMemberType(String businessMemberType) {
        this.businessMemberType = businessMemberType;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public void setStrFirstName(String strFirstName) {
        this.strFirstName = strFirstName;
    }

    public void setStrLastName(String strLastName) {
        this.strLastName = strLastName;
    }

    public void setStrPass(String strPass) {
        this.strPass = strPass;
    }

    public void setStrPassConf(String strPassConf) {
        this.strPassConf = strPassConf;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, each single-quoted, and nulls appear as
        // 'null', e.g. RegistrationRequestData{industry='null', strFirstName='A', ...}.
        return "RegistrationRequestData{" +
            "industry='" + industry + '\'' +
            ", strFirstName='" + strFirstName + '\'' +
            ", strLastName='" + strLastName + '\'' +
            ", strEmail='" + strEmail + '\'' +
            ", strPass='" + strPass + '\'' +
            ", strPassConf='" + strPassConf + '\'' +
            ", businessMemberType='" + businessMemberType + '\'' +
            ", companySize='" + companySize + '\'' +
            '}';
    }
}
