/*
 * Pairs a Work with an IntentFilter; only the Work is kept by Java serialization, because the
 * filter field is transient.
 */
package com.velteza.alvevik.ws;

import android.content.IntentFilter;

import com.velteza.alvevik.ws.work.Work;

import java.io.Serializable;

public class JobHandler implements Serializable {

	private static final long serialVersionUID = 5513079820152975960L;

	/**
	 * Transient, so after deserialization this is null and has to be set again.
	 */
	private transient IntentFilter intentFilter;
	private Work work;

	public IntentFilter getIntentFilter() {
		return intentFilter;
	}

	public Work getWork() {
		return work;
	}

	public void setIntentFilter(IntentFilter intentFilter) {
		this.intentFilter = intentFilter;
	}

	public void setWork(Work work) {
		this.work = work;
	}
}
