// Stand-in for Play Core 1.x's Task (not served): a lookup that has already succeeded.
package com.google.android.play.core.tasks;

import com.google.android.gms.tasks.OnSuccessListener;

public class Task<ResultT> {

    private final ResultT result;

    public Task(ResultT result) { this.result = result; }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        listener.onSuccess(result);
        return this;
    }
}
