/*
 * Sends one catalog model's settings to the device off the UI thread while a non-cancelable
 * spinner dialog is shown. onPreExecute shows the dialog. The background step sends the
 * write-settings command, the 4-byte header and each light frame as separate messages, and
 * onPostExecute dismisses the dialog and shows a success toast.
 */
package car.can;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalnenor.kareta.can.R;

public class SendConfigTask extends AsyncTask<Void, Void, Void>
{

    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Nothing in this class sets this to false, so the toast appears even when every send returned
     * false.
     */
    private Boolean showSuccess = true;
    private int brandIndex;
    private int modelIndex;

    public SendConfigTask(Context context, int brandIndex, int modelIndex)
    {
        this.context = context;
        this.brandIndex = brandIndex;
        this.modelIndex = modelIndex;
    }
    
    @Override
    protected Void doInBackground(Void[] nothing) 
    {
        return sendInBackground(nothing);
    }

    @Override
    protected void onPostExecute(Void nothing)
    {
        onFinished(nothing);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context, R.style.Theme_SendProgress);
        progressDialog.setMessage(ToastUtil.getString(R.string.lightmap_sending));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.show();
    }

    /**
     * brandIndex and modelIndex are looked up in the catalog when the task runs, not when it is
     * built. While the sender is enabled, each of the eleven sends blocks for CanSender's 200 ms
     * pause, taking at least 2.2 seconds in total.
     */
    protected Void sendInBackground(Void[] nothing)
    {
        ModelSettings settings = ((CarModel)
            VehicleCatalog.getInstance().getBrand(brandIndex).getModels().get(modelIndex)).getSettings();
        // The result of each send is ignored, so a failure in the middle does not stop the later
        // sends.
        CanSender canSender = CanSender.getInstance();

        // The write-settings command goes first, then the header is sent without lights, followed
        // by each light frame in a fixed order the receiver expects.
        canSender.requestWriteSettings();
        canSender.send(settings.toBytes(false));
        
        canSender.send(settings.getKey().toBytes());
        canSender.send(settings.getLightLeft().toBytes());
        canSender.send(settings.getLightRight().toBytes());
        canSender.send(settings.getLightPos().toBytes());
        canSender.send(settings.getLightPosLeft().toBytes());
        canSender.send(settings.getLightPosRight().toBytes());
        canSender.send(settings.getLightStop().toBytes());
        canSender.send(settings.getLightReverse().toBytes());
        canSender.send(settings.getLightFog().toBytes());
        
        return null;
    }

    /**
     * Runs on the UI thread after the background step; progressDialog is already set because
     * onPreExecute always runs first.
     */
    protected void onFinished(Void nothing)
    {
        progressDialog.dismiss();

        if (showSuccess)
            ToastUtil.showToast(R.string.lightmap_sent, Toast.LENGTH_LONG);
    }
}
