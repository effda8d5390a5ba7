/*
 * Chainable result holder returned by interactors. Each setter returns this, so a result is built
 * in one expression with a success flag, a message for either outcome, and a list or a single data
 * item.
 */
package cn.zallafen.gov.putuonews.provider.bll.interactor.result;

import java.util.List;

/**
 * 数据返回结果
 */
public class InteractorResult<T> {

    /**
     * Defaults to true, so a result built without setIsSuccess reports success.
     */
    private boolean isSuccess = true;

    private int lineCount;

    private String errorMessage;

    private String successMessage;

    /**
     * Stays null unless set, so getList on a failure result returns null rather than an empty
     * list.
     */
    private List<T> list;

    private T data;


    public boolean isSuccess() {
        return isSuccess;
    }

    public InteractorResult<T> setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
        return this;
    }

    public int getLineCount() {
        return lineCount;
    }

    public InteractorResult<T> setLineCount(int lineCount) {
        this.lineCount = lineCount;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public InteractorResult<T> setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public List<T> getList() {
        return list;
    }

    public InteractorResult<T> setList(List<T> list) {
        this.list = list;
        return this;
    }

    public T getData() {
        return data;
    }

    public InteractorResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public InteractorResult<T> setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
        return this;
    }
}
