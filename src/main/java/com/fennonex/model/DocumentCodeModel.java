/*
 * Pairs a document id with a name; both are fixed by the constructor, since the class has no
 * setters.
 */
package com.fennonex.model;

public class DocumentCodeModel {

	private String documentId;
	private String documentName;

	public DocumentCodeModel(String documentId, String documentName) {
		this.documentId = documentId;
		this.documentName = documentName;
	}

	public String getDocumentId() {
		return documentId;
	}

}
