package com.fennonex.constants;

public interface IAppAccountConstants {
}
