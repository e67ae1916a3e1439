/*
 * Exposes the application's Koin module, built from the AppModuleDefinitions declaration block.
 */
package app.di.modules

import org.koin.dsl.module

val applicationModule = module(moduleDeclaration = AppModuleDefinitions.definitions)
