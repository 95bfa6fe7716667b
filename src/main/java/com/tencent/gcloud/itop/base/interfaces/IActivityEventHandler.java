/*
 * Contract for components that receive forwarded activity results and destruction.
 */
package com.tencent.gcloud.itop.base.interfaces;

import android.content.Intent;

public interface IActivityEventHandler {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
