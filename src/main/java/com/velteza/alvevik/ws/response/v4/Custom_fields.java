/*
 * Declares an empty class with no fields, methods or state.
 */
package com.velteza.alvevik.ws.response.v4;

public class Custom_fields {

}
