/*
 * Background job that, on each run, asks PickupBarcodesRequestHandler to resend pending barcodes
 * and then pending scanned label codes; its response callbacks take no action.
 */
package com.velteza.alvevik.services.barcodescanner;

import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.ws.requesthandler.PickupBarcodesRequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;

public class PendingPickupBarcodeService extends BackgroundThreadJobService
{
	@Override
	protected void performAction()
	{
		PickupBarcodesRequestHandler.sendRemainingPendingBarcodes();
		PickupBarcodesRequestHandler.sendRemainingPendingScannedLabelCodes();
	}

	@Override
	protected void onOkHandle(AbstractServerResponse data)
	{
	}

	@Override
	protected void onErrorHandle(AbstractServerResponse data)
	{
	}
}
