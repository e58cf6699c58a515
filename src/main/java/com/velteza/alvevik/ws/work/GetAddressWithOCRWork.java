package com.velteza.alvevik.ws.work;

import java.io.Serializable;

/**
 * The ID depends on ocrDocumentType. A value of 1 gives 51, and any other value, including 0 or
 * negative, gives 45.
 */
public class GetAddressWithOCRWork extends Work implements Serializable {

    private int ocrDocumentType;

    public GetAddressWithOCRWork(int ocrDocumentType) {
        this.ocrDocumentType = ocrDocumentType;
    }

    @Override
    protected int getWorkID() {
        // Document type 1 uses the label work, every other type the plain OCR work
        if (ocrDocumentType != 0) {
            if (ocrDocumentType == 1) {
                return 51;
            }
        }
        return 45;
    }
}
