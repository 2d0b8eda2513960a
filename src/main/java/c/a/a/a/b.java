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
public class b implements Parcelable {

    public static final Parcelable.Creator<b> CREATOR
            = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel source) {
            return new b(source);
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };

    final Handler c_4 = null;
    IResultReceiver d;

    b(Parcel parcel) {
        d = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    // Chamado ao receber um resultado; subclasses sobrescrevem
    protected void a(int resultCode, Bundle resultData){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        synchronized (this){
            if(d == null){
                d = new b_2();
            }
            out.writeStrongBinder(d.asBinder());
        }
    }

    class b_2 extends IResultReceiver.Stub {

        @Override
        public void send(int resultCode, Bundle data) {
            b receiver = b.this;
            Handler handler = receiver.c_4;
            if(handler != null){
                handler.post(receiver.new c_2(resultCode, data));
            }else{
                receiver.a(resultCode, data);
            }

        }
    }

    class c_2 implements Runnable{

        final int c;
        final Bundle d;

        c_2(int resultCode, Bundle resultData){
            this.c = resultCode;
            this.d = resultData;
        }

        @Override
        public void run() {
            b.this.a(c, d);
        }
    }
}
