package com.velteza.alvevik.ws.request;

/**
 * The route-rename request (work 34). It carries the same route fields as EditRouteRequestData;
 * DataGate sends only its route id and name.
 */
public class RenameRouteRequestData extends EditRouteRequestData {
}
