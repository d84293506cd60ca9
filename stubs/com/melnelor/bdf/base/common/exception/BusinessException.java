package com.melnelor.bdf.base.common.exception;

// Stand-in for the framework's BusinessException: an unchecked exception made from its message.
public class BusinessException extends RuntimeException {
    public BusinessException(String message) {
        super(message);
    }
}
