package com.fennonex.constants;

public interface IClassConstants {
}
