/*
 * Parcelable wrapper around an IResultReceiver binder, letting a result callback cross processes.
 * writeToParcel creates a local MyResultReceiver stub when needed and writes its binder. CREATOR
 * rebuilds an instance on the other side that holds the binder it reads. A send that reaches the
 * stub ends in onReceiveResult, which subclasses override.
 */
package c.a.a.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

/**
 * Recebe resultados enviados por outro processo através de um binder
 *
 */
public class ResultReceiver implements Parcelable {

    public static final Parcelable.Creator<ResultReceiver> CREATOR
            = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel source) {
            return new ResultReceiver(source);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    /**
     * Always null, because it is final and assigned here. As a result, send always takes the
     * direct branch and calls onReceiveResult on the thread that delivers the call.
     */
    final Handler mHandler = null;
    IResultReceiver mReceiver;

    ResultReceiver(Parcel parcel) {
        // Keeps the binder read from the parcel, so writing this instance again passes on that
        // same binder instead of creating a new stub.
        mReceiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    // Chamado ao receber um resultado; subclasses sobrescrevem
    protected void onReceiveResult(int resultCode, Bundle resultData){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        // The lock ensures that concurrent parcelling creates at most one stub, so every copy
        // carries the same binder.
        synchronized (this){
            if(mReceiver == null){
                mReceiver = new MyResultReceiver();
            }
            out.writeStrongBinder(mReceiver.asBinder());
        }
    }

    class MyResultReceiver extends IResultReceiver.Stub {

        @Override
        public void send(int resultCode, Bundle data) {
            ResultReceiver receiver = ResultReceiver.this;
            Handler handler = receiver.mHandler;
            if(handler != null){
                handler.post(receiver.new MyRunnable(resultCode, data));
            }else{
                receiver.onReceiveResult(resultCode, data);
            }

        }
    }

    class MyRunnable implements Runnable{

        final int mResultCode;
        final Bundle mResultData;

        MyRunnable(int resultCode, Bundle resultData){
            this.mResultCode = resultCode;
            this.mResultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(mResultCode, mResultData);
        }
    }
}
