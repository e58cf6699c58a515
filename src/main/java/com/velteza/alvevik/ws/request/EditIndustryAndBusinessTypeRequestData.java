/*
 * Holds industry, business type, company size and member ID under the JSON keys named by
 * @SerializedName, e.g. businessType is written as member_business_type.
 */
package com.velteza.alvevik.ws.request;

import com.google.gson.annotations.SerializedName;

public class EditIndustryAndBusinessTypeRequestData implements AbstractRequestData {

    @SerializedName("industry")
    private String industry;

    @SerializedName("member_business_type")
    private String businessType;

    @SerializedName("member_company_size")
    private String companySize;

    /**
     * Boxed Long, so the ID may be null; Gson omits null fields unless serializeNulls is enabled.
     */
    @SerializedName("member_id")
    private Long memberId;

    public EditIndustryAndBusinessTypeRequestData(String industry, String businessType,
                                                  String companySize, Long memberId) {
        this.industry = industry;
        this.businessType = businessType;
        this.companySize = companySize;
        this.memberId = memberId;
    }
}
