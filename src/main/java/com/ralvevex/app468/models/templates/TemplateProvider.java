/*
 * Abstracts where a template comes from, so callers need only this one getter.
 */
package com.ralvevex.app468.models.templates;

public interface TemplateProvider {

    AbstractTemplate provideTemplate();
}
