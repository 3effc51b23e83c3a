package com.fennonex.ui.medicalrecordhistory;

public class MedicalRecordModel {
}
